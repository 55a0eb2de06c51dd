#!/bin/sh
# Unpacks the AndroidX AARs that Maven copied to target/aar (classes into target/classes) and
# makes R for the app, the ad module and each AAR with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
res=""
pkgs=ads.module
for aar in target/aar/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    python3 -m zipfile -e "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then python3 -m zipfile -e "$dir/classes.jar" target/classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ "$pkg" != androidx.cardview ]; then pkgs="$pkgs:$pkg"; fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets --extra-packages "$pkgs" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/classes/resources.ap_
