package com.naver.ads.video.player

/**
 * An event a UI element of the ad player sends up to the player, which hands it to the ads
 * manager: control events ([ViewEvent]), companion, icon and non-linear creative events.
 */
interface EventProvider
