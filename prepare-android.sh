#!/bin/bash
# Unpacks the AAR dependencies (classes for javac and the tests, res for aapt) and runs aapt, which
# writes the R classes of every package the code imports and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
explode() { # $1 = folder of .aar files, $2 = where each goes, $3 = merged classes folder
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    if [ ! -e "$f" ]; then continue; fi
    d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$3" -x 'META-INF/*'; fi
      done
    fi
  done
}
explode $T/aar-files/main $T/aar $T/aar-classes
explode $T/aar-files/test $T/aar-test $T/aar-test-classes
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
res=(-S src/main/res)
pkgs=(com.obsalia com.obsalia.activity com.handmark.pulltorefresh.library com.obberex.netty_lib me.everything)
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --extra-packages "$extra" -F $T/resources.ap_
