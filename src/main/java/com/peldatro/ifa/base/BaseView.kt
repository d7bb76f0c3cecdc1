/*
 * Empty marker interface declaring no members at all.
 */
package com.peldatro.ifa.base

interface BaseView
