#!/usr/bin/env python3
"""Writes res/values/public.xml pinning the resource ids that the code uses as numbers.

The numbers come from the committed id tables (com/quarolia/resources/R$*.java,
com/quarolia/zsdd/R.java, com/airbnb/lottie/R$*.java). Only names that some resource folder
defines are pinned, since aapt refuses a public entry for a resource that does not exist; view
ids are declared here as well, as aapt checks public ids before it reads the layouts' @+id.
Usage: public_ids.py SRC_DIR OUT_XML RES_DIR...
"""
import glob
import os
import re
import sys

src, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
FIELD = re.compile(r'int\s+(\w+)\s*=\s*(0x[0-9A-Fa-f]+|\d+);')

pinned = {}
for f in glob.glob(src + '/com/quarolia/resources/R$*.java') + glob.glob(src + '/com/airbnb/lottie/R$*.java'):
    kind = os.path.basename(f)[2:-5]
    for name, value in FIELD.findall(open(f, encoding='utf-8').read()):
        pinned[(kind, name)] = int(value, 0)
kind = None
for line in open(src + '/com/quarolia/zsdd/R.java', encoding='utf-8'):
    m = re.search(r'class (\w+)', line)
    if m:
        kind = m.group(1)
    m = FIELD.search(line)
    if m and kind != 'R':
        pinned[(kind, m.group(1))] = int(m.group(2), 0)

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'style': 'style', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'plurals': 'plurals', 'attr': 'attr', 'fraction': 'fraction', 'drawable': 'drawable'}
defined = set()
for res in res_dirs:
    for folder in glob.glob(res + '/*'):
        base = os.path.basename(folder).split('-')[0]
        for f in glob.glob(folder + '/*'):
            text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            defined.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
            if base != 'values':
                defined.add((base, os.path.basename(f).split('.')[0]))
                continue
            for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([\w.]+)"', text):
                if tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[tag], name.replace('.', '_')))
                elif tag == 'item':
                    m = re.search(r'<item\s[^>]*type="(\w+)"[^>]*name="%s"|<item\s[^>]*name="%s"[^>]*type="(\w+)"'
                                  % (re.escape(name), re.escape(name)), text)
                    if m:
                        defined.add((m.group(1) or m.group(2), name))

os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(pinned.items(), key=lambda kv: kv[1]):
        if kind == 'id':
            f.write('    <item type="id" name="%s"/>\n' % name)
        # attr is left unpinned: aapt (1) takes attr only as the package's first type.
        if kind == 'id' or (kind not in ('styleable', 'attr') and (kind, name) in defined):
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    f.write('</resources>\n')
