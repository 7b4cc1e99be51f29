#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies onto the class path,
# builds src/main/res with Debian's aapt into R classes and target/resources.ap_, and makes the
# Kotlin Android Extensions compiler plugin loadable by the plain Kotlin compiler.
set -euo pipefail
FRAMEWORK_RES=$1
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 = aar, $2 = class output dir
  local name dir
  name=$(basename "$1" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    # aapt (v1) reads none of these aapt2 forms
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g'
      find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || true; }; done
  true
}

read_list() { tr ':' '\n' < "$1"; echo; }
mapfile -t AARS < <(read_list $T/aars.txt | grep -v '^$')
mapfile -t TEST_AARS < <(read_list $T/test-aars.txt | grep -v '^$')

RES_ARGS=() PACKAGES=()
for a in "${AARS[@]}"; do
  unpack "$a" $T/classes
  dir=$T/aar/$(basename "$a" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for a in "${TEST_AARS[@]}"; do
  case " ${AARS[*]} " in *" $a "*) continue ;; esac
  unpack "$a" $T/test-classes
done
# built with Kotlin 2.x, which Kotlin 1.7 cannot read
rm -f $T/test-classes/META-INF/*.kotlin_module

# R.id keeps the numbers of app/menu/ViewIds.java, the app's frozen copy of its ids
IDS=$T/res-ids/values
mkdir -p $IDS
{ echo '<resources>'
  sed -n -E 's/.*public static final int ([A-Za-z0-9_]+) = ([0-9]+);.*/\1 \2/p' src/main/java/app/menu/ViewIds.java |
    while read -r name num; do printf '<item type="id" name="%s"/><public type="id" name="%s" id="0x%x"/>\n' "$name" "$name" "$num"; done
  echo '</resources>'; } > $IDS/public.xml

# aapt (v1) has no navigation type: the graphs go in as xml files, and R.navigation.<name> refers
# to each (Resources.getXml follows the reference)
rm -rf $T/res-main $T/res-nav && cp -r src/main/res $T/res-main && mkdir -p $T/res-nav/values
{ echo '<resources>'
  for f in $T/res-main/navigation/*.xml; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .xml); mkdir -p $T/res-main/xml; mv "$f" $T/res-main/xml/
    echo "<item type=\"navigation\" name=\"$n\">@xml/$n</item>"
  done
  echo '</resources>'; } > $T/res-nav/values/navigation.xml
rm -rf $T/res-main/navigation

aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" -S $T/res-ids -S $T/res-nav -S $T/res-main "${RES_ARGS[@]}" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" -F $T/resources.ap_

KAE=$T/kae
if [ ! -f $KAE/kotlin-android-extensions-relocated.jar ]; then
  java -cp "$KAE/asm.jar:$KAE/asm-commons.jar:$KAE/asm-tree.jar" tools/RelocateJar.java \
    $KAE/kotlin-android-extensions.jar $KAE/kotlin-android-extensions-relocated.jar
fi
