/* Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so, which can't be had here.
 * App.onCreate loads it with System.loadLibrary("msaoaidsec"); the library exports nothing. */
void msaoaidsec_stand_in(void) {}
