/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.peldatro.ifa.services.controller

object PdfController
