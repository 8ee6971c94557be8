#!/bin/sh
# Unpacks the AAR dependencies (copied by Maven to target/aar-files) into target/classes,
# then compiles the app's resources and theirs with aapt into R.java files and target/resources.ap_.
set -e
T=$(pwd)/target
rm -rf "$T/aar" && mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
S="" P=""
for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  mkdir -p "$d" && (cd "$d" && jar xf "$a")
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
  # the com.android.support AARs are only there for the android.support classes SmartRefreshLayout calls; their res clash with androidx
  case "$(basename "$a")" in com.android.support.*) rm -rf "$d/res" ;; esac
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -A src/main/assets -F "$T/resources.ap_" --extra-packages "com.selrilia.baselib${P}"
