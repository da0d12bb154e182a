package com.torretix.page.video
