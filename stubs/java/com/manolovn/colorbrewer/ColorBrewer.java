/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package com.manolovn.colorbrewer;

public enum ColorBrewer {
    Blues
}
