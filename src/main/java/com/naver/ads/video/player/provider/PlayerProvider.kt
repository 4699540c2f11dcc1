package com.naver.ads.video.player.provider
