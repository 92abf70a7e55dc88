package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * Gson model for the dealer_schemes reply. Nothing reads its members, so it maps no keys.
 */
public class DealerschemesProdResp {
}
