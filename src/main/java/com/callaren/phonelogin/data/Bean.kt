package com.callaren.phonelogin.data

/** Marker for the login library's classes kept as they are. */
interface Bean
