#!/usr/bin/env python3
"""Rewrites an unpacked AAR's resources into the forms that Debian's aapt (aapt1) reads.

aapt2-only forms met in the served AARs: <id name="x"/> tags, the API 31 attribute android:lStar,
a format given again for a framework attribute, a dimen given as a fraction, <macro> aliases (inlined where they are used), and
@id references made before their @+id (every id is declared up front in values/aapt1_ids.xml).
Folders for API 30 and above go, as the framework table that aapt is given is API 29.
Usage: patch_aar_res.py RES_DIR
"""
import glob
import os
import re
import shutil
import sys

for folder in glob.glob(sys.argv[1] + '/*-v[3-9][0-9]'):
    shutil.rmtree(folder)  # the framework table aapt compiles against is API 29
files = glob.glob(sys.argv[1] + '/**/*.xml', recursive=True)
texts = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for text in texts.values():
    macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', text))
for f, text in texts.items():
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'.*android:lStar.*\n', '', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', new)
    new = re.sub(r'[?@]macro/(\w+)', lambda m: macros[m.group(1)].strip(), new)
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
ids = sorted(set(re.findall(r'@\+?id/(\w+)', ''.join(texts.values()))))
os.makedirs(sys.argv[1] + '/values', exist_ok=True)
with open(sys.argv[1] + '/values/aapt1_ids.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % name for name in ids)
    f.write('</resources>\n')
