/*
 * Checked exception carrying one BeaconErrorType, which defaults to the unknown-error constant
 * E0099. It can be built from a constant, whose display code and message then form the exception
 * message, or from a raw numeric return code that is looked up against the code of each constant.
 */
package com.cyritro.pot.smart.common.beacon;

/**
 * 비콘 연동 예외 클래스.
 */
public final class BeaconException extends Exception {

	  private BeaconErrorType errorType = BeaconErrorType.BEACON_ERROR_TYPE_E0099;
	  
	  // error param
	  @SuppressWarnings("unused")
		private Object[] params = null;
	  
	  public BeaconException() {
	    super();
	    this.errorType = BeaconErrorType.BEACON_ERROR_TYPE_E0099;
	  }
		
		public BeaconException(BeaconErrorType errorType){
			super("[" + errorType.getErrorCode() + "]" + errorType.getMessage());
			this.errorType = errorType;
		}
		
		public BeaconException(String errorCode){
			super();
			this.errorType = findErrorType(errorCode);
		}
		
		public final String getErrorCode() {
			return this.errorType.getErrorCode();
		}

		/**
		 * Linear scan; an unmatched or null code leaves E0099, e.g. "21" yields E0021 while "500"
		 * yields E0099.
		 */
		private static BeaconErrorType findErrorType(String errorCode) {
			BeaconErrorType[] errorTypeArray = BeaconErrorType.values();
			BeaconErrorType retErrType = BeaconErrorType.BEACON_ERROR_TYPE_E0099;
			BeaconErrorType errType;
			for(int i = 0; i< errorTypeArray.length; i++){
				errType = errorTypeArray[i];
				if(errType.getCode().equals(errorCode)){
					retErrType = errType;
					break;
				}
			}
			return retErrType;
		}
		
	  public final String getErrorMessage() {
	    return this.errorType.getMessage();
	  }
	}
