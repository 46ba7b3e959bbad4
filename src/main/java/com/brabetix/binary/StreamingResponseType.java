/*
 * Names the record kinds that StreamingResponse.parse accepts; each constant must match the reply
 * text exactly.
 */
package com.brabetix.binary;

public enum StreamingResponseType 
 {
      AccountInfo,
      Portfolio,
      OrderStatus,
      OrderStatusByOrderNo,
      DealSummary,
      PlaceOrder,
 }
