#!/usr/bin/env bash
# Stand-in for a serial NMEA GPS receiver (a device, not rebuilt): makes a virtual serial port with
# socat, a pty linked at PORT, and writes to it the sentences of FILE, each ended with CR LF as a
# receiver does, one a second, over and over until stopped.
# Usage: stubs/gps-device.sh PORT FILE
set -eu
port=$1
file=$2

feed() {
	while true; do
		while IFS= read -r line || [ -n "$line" ]; do
			printf '%s\r\n' "${line%$'\r'}"
			sleep 1
		done < "$file"
	done
}

exec socat - "pty,link=$port,raw,echo=0" < <(feed)
