/*
 * Runnable that holds the Material it was made for; Material creates one as its stopTask.
 */
package material;

class MaterialStopTask implements Runnable{
    
    final Material owner;
    
    MaterialStopTask(Material owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        
    }
}
