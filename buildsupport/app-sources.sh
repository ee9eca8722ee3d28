#!/usr/bin/env bash
# Copies the app's sources that are in the build into target/app-src, the source root that kotlinc and
# javac compile. Left out: every path that the list ($3, by default buildsupport/out-of-build.txt) names
# (a file, or a folder ending in /, relative to src/main/java; '#' starts a comment). README.md says why
# each is out.
set -euo pipefail
base=$1 target=$2 list=${3:-$1/buildsupport/out-of-build.txt}
src=$base/src/main/java out=$target/app-src
rm -rf "$out"; mkdir -p "$out"
cd "$src"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort |
  awk 'FNR == NR { sub(/[ \t]*#.*/, ""); if ($0 != "") out[n++] = $0; next }
       { for (i = 0; i < n; i++) {
           p = out[i]
           if ($0 == p || (substr(p, length(p)) == "/" && index($0, p) == 1)) next
         }
         print }' "$list" - |
  tar -cf - -T - | tar -xf - -C "$out"
echo "app-sources.sh: $(find "$out" -type f | wc -l) source files in the build"
