package com.nordalia.targetact.client;

/**
 * Thrown by TargetActClient.getCompanyId, and so by every initialize overload, when the
 * NORDALIA_COMPANY_ID meta-data is missing from the application's manifest. It is a checked
 * exception, so callers must catch or declare it.
 */
public class CompanyIdNotInManifestException extends Exception {

	public CompanyIdNotInManifestException() {
		super("NORDALIA_COMPANY_ID meta-data not found in AndroidManifest.xml");
	}
}
