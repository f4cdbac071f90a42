/* Stand-in for the OM SDK service script (vendor file, not part of this project). */
