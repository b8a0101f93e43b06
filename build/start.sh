#!/usr/bin/env bash
# Starts the app under Robolectric (its host here): builds cn.galvizo.level2.CStock with
# Robolectric.buildActivity(..).setup(), runs its main looper and writes what the first screen shows
# (target/start/screen.txt, the visible texts, and target/start/screen.png, the window drawn with native graphics).
set -euo pipefail
cd "$(dirname "$0")/.."
if grep -qx 'cn/galvizo/level2/CStock.java' build/left-out/*.txt; then
  echo "CStock does not compile yet (it is on build/left-out/start.txt): nothing to start." >&2
  exit 1
fi
mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false "$@"
cat target/start/screen.txt
echo "picture: target/start/screen.png"
