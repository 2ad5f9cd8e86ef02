#!/usr/bin/env python3
"""Puts android:lStar (API 31) back into the ColorStateListItem styleable of the generated R classes.

aapt1 knows only the API 29 framework, so patch_aar_res.py drops the attribute from androidx.core's
declare-styleable; but core's compiled code reads R.styleable.ColorStateListItem_android_lStar, and
the framework that runs the app (API 35) has it. Framework attributes come first in a styleable, in
id order, so it goes after the last framework id and the later indices move up by one.
Usage: restore_lstar.py GENERATED_SOURCES_DIR
"""
import glob
import re
import sys

LSTAR = 0x01010647
for path in glob.glob(sys.argv[1] + '/**/R.java', recursive=True):
    text = open(path, encoding='utf-8').read()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)\}', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        continue
    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    at = sum(1 for v in ids if v < LSTAR)
    ids.insert(at, LSTAR)
    text = text[:m.start()] + m.group(1) + ', '.join('0x%08x' % v for v in ids) + '}' + text[m.end():]

    def shift(f):
        index = int(f.group(2))
        return '%s%d;' % (f.group(1), index + 1 if index >= at else index)

    text = re.sub(r'(public static (?:final )?int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, text)
    text = text.replace('public static final int[] ColorStateListItem = {',
                        'public static final int ColorStateListItem_android_lStar=%d;\n'
                        '        public static final int[] ColorStateListItem = {' % at, 1)
    open(path, 'w', encoding='utf-8').write(text)
