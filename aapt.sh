#!/usr/bin/env bash
# Build step (run by the pom): unpacks the support aars onto the class path and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for aar in $t/aars/*.aar $t/aars/test/*.aar; do
    d=${aar%.aar}
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    case "$aar" in
        */test/*) out=$t/test-classes ;;
        *) out=$t/classes ;;
    esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -S $t/aars/appcompat-v7/res -S $t/aars/recyclerview-v7/res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
    -F $t/resources.ap_
