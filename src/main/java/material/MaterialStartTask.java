/*
 * Runnable that holds the Material it was made for; Material creates one as its startTask.
 */
package material;

class MaterialStartTask implements Runnable{
    
    final Material owner;
    
    MaterialStartTask(Material owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        
    }
}
