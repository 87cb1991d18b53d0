package com.renriza.pub.siteparsing;

/**
 * A site parsed by a SiteParser.
 */
public class AssessmentSite {
}
