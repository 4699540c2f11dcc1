// Stand-in for the Open Measurement service script (the OM SDK stand-in in stubs/java runs no script).
