package com.torretix.page.schedule
