#!/usr/bin/env bash
# Makes R (one class a package) from the app's resources and the AARs' that the androidx module unpacked,
# and the resource table Robolectric reads (target/resources.ap_). Argument: the folder for R's sources.
# aapt2 (Debian package aapt): the app's public.xml pins anim to type 01, which aapt (1) refuses ("First type is not attr").
set -euo pipefail
out=$1
aars=../androidx/target/aar
flat=target/aapt2
rm -rf "$out" "$flat"; mkdir -p "$out" "$flat"
ovl=() pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d")
  aapt2 compile --dir "$d/res" -o "$flat/aar-$n.zip"
  ovl+=(-R "$flat/aar-$n.zip")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o "$flat/app.zip"
# The app's own R packages besides the manifest's.
pkgs+=(com.selvelix.workout.fitness.home.jian015lite.lib com.applovin.sdk)
aapt2 link -o target/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java "$out" --auto-add-overlay "${ovl[@]}" -R "$flat/app.zip" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  $( [ -d src/main/assets ] && echo -A src/main/assets )
