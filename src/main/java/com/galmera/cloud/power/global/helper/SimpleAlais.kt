package com.galmera.cloud.power.global.helper
