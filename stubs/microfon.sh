#!/bin/sh
# Stand-in for a microphone on machines with no sound card: when no sound server is running, it
# starts PulseAudio with a sine wave as its default source, given in real time. Java Sound reaches
# it through ALSA's default device (package pulseaudio). A server already running is left alone.
pulseaudio --check 2>/dev/null && exit 0
exec pulseaudio -n -D --exit-idle-time=-1 --load=module-native-protocol-unix --load="module-sine-source rate=8000"
