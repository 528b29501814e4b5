#!/usr/bin/env python3
"""Makes the test audio: DIR/<Word>.csv, one float a line, 16000 Hz, within [-1, 1].

Usage: make_audio.py [DIR [espeak-ng options]]; DIR is test_res/audio by default, and the
options (another speed -s or pitch -p) give other recordings of the same words.
espeak-ng speaks each word, sox converts it to 16 kHz and trims the silence around it, then
4400 samples of faint noise, uniform in [-0.001, 0.001] with another seed for each word, go
before and after it. The noise runs under the word too, since espeak-ng leaves digital zeros
inside some words and ExtractorDefault takes a logarithm.
"""
import array
import os
import random
import subprocess
import sys

WORDS = ["Alpha", "Bravo", "Charlie", "Delta"]
PAD = 4400

out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "audio")
os.makedirs(out, exist_ok=True)
for seed, word in enumerate(WORDS, 1):
    wav = subprocess.run(["espeak-ng", "--stdout"] + sys.argv[2:] + [word],
                         check=True, capture_output=True).stdout
    raw = subprocess.run(["sox", "-t", "wav", "-", "-t", "f32", "-r", "16000", "-c", "1", "-",
                          "silence", "1", "0.01", "1%", "reverse", "silence", "1", "0.01", "1%", "reverse"],
                         input=wav, check=True, capture_output=True).stdout
    rand = random.Random(seed)
    samples = [0.0] * PAD + array.array("f", raw).tolist() + [0.0] * PAD
    with open(os.path.join(out, word + ".csv"), "w") as f:
        f.write("".join("%.6g\n" % (s + rand.uniform(-0.001, 0.001)) for s in samples))
