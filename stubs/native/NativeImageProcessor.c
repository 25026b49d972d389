/* SKELETON: the photofilters stand-in's native part; the editor issue fills it. */
#include <jni.h>
