#!/bin/bash
# Unpacks the AARs that the dependency plugin copied, puts their classes on the class path
# (target/classes, and target/test-classes for the test AARs) and makes R and the binary
# resources apk with Debian's aapt.
set -e
target=$1
base=$(cd "$(dirname "$0")" && pwd)
aar=$target/aar
rm -rf "$aar/x" "$target/generated-sources/r"
mkdir -p "$aar/x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
packages=()
for f in "$aar"/*.aar "$aar"/*.jar "$aar"/test/*.aar; do
  name=$(basename "$f")
  out=$target/classes
  case "$f" in */test/*) out=$target/test-classes ;; esac
  if [[ $f == *.jar ]]; then unzip -qo "$f" -d "$out"; continue; fi
  d=$aar/x/${name%.aar}
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [[ $f == */test/* ]] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$extra"
# the project keeps its own com/norroria/Manifest.java
find "$target/generated-sources/r" -name Manifest.java -delete
