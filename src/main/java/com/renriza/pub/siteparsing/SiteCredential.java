package com.renriza.pub.siteparsing;

/**
 * A site credential parsed by a SiteParser.
 */
public class SiteCredential {
}
