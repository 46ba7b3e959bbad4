package com.brabetix.binary;

/**
 * Produced by UserCheck.getStatus, which picks the first failing check.
 */
public enum UserCheckStatus {

    // HTTP request failed
    UH,
    // session check failed
    UE,
    // session valid and dispatcher reachable
    US,
    // session valid but dispatcher not reachable
    UF
    
}
