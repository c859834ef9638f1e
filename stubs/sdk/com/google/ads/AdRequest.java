/*
 * Stand-in for the AdMob SDK's advert request (see AdView); it carries no targeting.
 */
package com.google.ads;

public class AdRequest
{
}
