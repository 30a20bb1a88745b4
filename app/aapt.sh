#!/bin/sh
# Makes R for com.smart.jinzhong, for com.smart.general (same ids) and for each AAR's package,
# and the binary resources file that Robolectric reads, with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
gen=app/target/generated-sources/r
mkdir -p $gen
args=""
pkgs="com.smart.general"
for d in libs/target/aars/*; do
    if [ -d "$d/res" ]; then
        args="$args -S $d/res"
        pkgs="$pkgs:$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed 's/.*package="\([^"]*\)".*/\1/')"
    fi
done
exec aapt package -f -m -J $gen -M src/main/AndroidManifest.xml -S src/main/res $args \
    --auto-add-overlay --extra-packages $pkgs \
    -I /usr/share/android-framework-res/framework-res.apk -F app/target/resources.ap_
