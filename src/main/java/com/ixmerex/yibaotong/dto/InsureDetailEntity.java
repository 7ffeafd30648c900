/*
 * Groups the four parts of one insurance application's detail view into a single object: the
 * application, the vehicle, a list of content entries and the delivery record. Each part is held
 * by reference and exposed through a plain getter and setter.
 */
package com.ixmerex.yibaotong.dto;

import java.util.List;

public class InsureDetailEntity {
     private ApplicationEntity application;
     private InsuVehicleEntity vehicle;
     private List<ContentEntity> content;
     private DeliveryEntity delivery;

     public DeliveryEntity getDelivery() {
          return delivery;
     }

     public void setDelivery(DeliveryEntity delivery) {
          this.delivery = delivery;
     }

     public List<ContentEntity> getContent() {
          return content;
     }

     /**
      * The list reference itself is stored, not a copy, so later changes the caller makes to that
      * list show through getContent; null is accepted and returned as given.
      */
     public void setContent(List<ContentEntity> content) {
          this.content = content;
     }

     public ApplicationEntity getApplication() {
          return application;
     }

     public void setApplication(ApplicationEntity application) {
          this.application = application;
     }

     public InsuVehicleEntity getVehicle() {
          return vehicle;
     }

     public void setVehicle(InsuVehicleEntity vehicle) {
          this.vehicle = vehicle;
     }

}
