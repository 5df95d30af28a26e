#!/bin/bash
# pom.xml = pom-template.xml with deps/flat.xml between the GENERATED markers
cd "$(dirname "$0")/.."
awk 'FNR==NR{g=g $0 "\n"; next} /BEGIN GENERATED/{print; printf "%s", g; skip=1; next} /END GENERATED/{skip=0} !skip' deps/flat.xml tools/pom-template.xml > pom.xml
