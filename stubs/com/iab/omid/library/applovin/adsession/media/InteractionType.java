// Stand-in for the OM SDK media interaction types (AppLovin namespace).
package com.iab.omid.library.applovin.adsession.media;

public enum InteractionType { CLICK, INVITATION_ACCEPTED }
