package de.dorvibex.mm.services

import androidx.lifecycle.MutableLiveData

/**
 * Created on first access and shared by the whole module.
 */
internal val uploadStatusLiveData by lazy { MutableLiveData<Boolean>() }
