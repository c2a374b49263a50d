package com.netflix.mediaclient.service.webclient.model.leafs;

/**
 * The "nrmLanguages" block of the master config; nothing reads its contents.
 */
public class NrmLanguagesData {
}
