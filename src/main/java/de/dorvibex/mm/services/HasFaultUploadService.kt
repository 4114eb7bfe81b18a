package de.dorvibex.mm.services

/**
 * Marks that a class needs the injected [IFaultUploadService] instance.
 */
interface HasFaultUploadService
