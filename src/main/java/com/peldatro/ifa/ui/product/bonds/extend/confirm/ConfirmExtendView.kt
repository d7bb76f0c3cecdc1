/*
 * Marker interface the confirmation fragment implements; it declares no methods.
 */
package com.peldatro.ifa.ui.product.bonds.extend.confirm

interface ConfirmExtendView
