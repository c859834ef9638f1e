/*
 * Stand-in for the game engine's native libraries, libswitch.so and libaswitch.so. The engine is
 * absent; this empty library only lets System.loadLibrary("switch") and ("aswitch") succeed.
 */
