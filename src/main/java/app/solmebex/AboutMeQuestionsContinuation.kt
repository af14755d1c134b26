package app.solmebex
