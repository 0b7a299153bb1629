/**
 * Valors globals que comparteixen tots els formularis.
 */
public class Global {
	/**
	 * 1 quan el programa corre amb el look and feel de Windows, 0 en qualsevol altre cas. Els
	 * capturadors de Return de cada formulari el llegeixen.
	 */
	public static int EsWindowsLookAndFeel = 0;
	/**
	 * Màxim de caselles visibles al panell de missatges (el mateix límit que TFormPlafoNou).
	 */
	public static int MaximDeCaselles = 21;
}
