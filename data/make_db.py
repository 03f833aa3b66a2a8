#!/usr/bin/env python3
"""Builds the app's SQLite data files from their SQL scripts (run: python3 data/make_db.py).

data/vaccine.sql -> src/main/res/raw/vaccine  (bundled; VaccineDbManager copies it to databases/vaccine.db)
data/fx.sql      -> data/fx.db                (served by the local server where the app downloads fx.db)
"""
import os
import sqlite3

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
for script, target in (("data/vaccine.sql", "src/main/res/raw/vaccine"), ("data/fx.sql", "data/fx.db")):
    path = os.path.join(root, target)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    with open(os.path.join(root, script), encoding="utf-8") as f:
        db.executescript(f.read())
    db.commit()
    db.close()
