#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the AARs
# to target/aar/main (compile scope) and target/aar/test (test scope, e.g. androidx.test:monitor).
#  1. unzips each AAR's classes.jar into target/classes (test AARs: target/test-classes);
#  2. compiles app + library res/ with Debian's aapt into target/resources.ap_ and
#     target/generated-sources/r/<package>/R.java for the app and every library package.
set -eu
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target
mkdir -p $T/classes $T/test-classes
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r

RES="-S src/main/res"
PKGS=""
for a in $T/aar/main/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qq -o $a -d $d
  unzip -qq -o $d/classes.jar -d $T/classes
  [ -d $d/res ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"
done
for a in $T/aar/test/*.aar; do
  unzip -p $a classes.jar > $T/aar/test/classes.jar
  unzip -qq -o $T/aar/test/classes.jar -d $T/test-classes
done

aapt package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ -m -J $T/generated-sources/r \
  --extra-packages "${PKGS#:}"
