#!/bin/bash
# Called by the build (pom.xml): unpacks each AAR that Maven copied, puts its classes on the class
# path, then links the app's resources with every AAR's res/ and writes R for the app and for each
# library package, and the resource apk that Robolectric reads.
# Arguments: AAR folder, classes folder, R sources folder, resource apk, framework-res.apk.
set -e
aars=$1 classes=$2 rdir=$3 apk=$4 framework=$5
root=$PWD
res=() pkgs=()
mkdir -p "$classes" "$rdir"
cd "$aars"
for a in *.aar; do
  d=${a%.aar}
  mkdir -p "$d" && (cd "$d" && unzip -qo "../$a")
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$classes"
  [ -d "$d/res" ] && res+=(-S "$PWD/$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
cd "$root"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J "$rdir" -F "$apk" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app keeps its own com.hp.order.Manifest (the permission names); aapt's copy would clash with it.
rm -f "$rdir/com/hp/order/Manifest.java"
