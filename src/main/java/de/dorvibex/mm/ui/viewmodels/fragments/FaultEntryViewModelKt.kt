package de.dorvibex.mm.ui.viewmodels.fragments
