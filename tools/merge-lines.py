#!/usr/bin/env python3
"""git merge driver for not-built.txt: a line stays where both sides kept it; lines a side added stay.
Set up (once per clone): git config merge.lines.driver 'python3 tools/merge-lines.py %O %A %B'"""
import sys
base, ours, theirs = (open(p, encoding="utf-8").read().splitlines() for p in sys.argv[1:4])
b, t = set(base), set(theirs)
keep = [l for l in ours if (l in t) or (l not in b)] + [l for l in theirs if l not in b and l not in set(ours)]
open(sys.argv[2], "w", encoding="utf-8").write("\n".join(keep) + "\n")
