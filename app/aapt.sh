#!/usr/bin/env bash
# Makes R (one class a package) from the app's resources and the AARs' that the androidx module unpacked,
# and the resource table Robolectric reads (target/resources.ap_). Argument: the folder for R's sources.
set -euo pipefail
out=$1
aars=../androidx/target/aar
args=() pkgs=()
# Debian's aapt reads <item type="id"> but not the newer <id> tag that some AARs use.
grep -rl '<id name=' "$aars"/*/res/values* 2>/dev/null | xargs -r sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g'
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -d "$d/res" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# The app's own R packages besides the manifest's.
pkgs+=(com.selvelix.workout.fitness.home.jian015lite.lib com.applovin.sdk)
rm -rf "$out"; mkdir -p "$out"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_ \
  $( [ -d src/main/assets ] && echo -A src/main/assets )
